package com.drarivik.linearalgebra.premium;

import java.util.List;

/**
 * The adapter of RecyclerViewActivityJordan: the same cards and swipe as RVAdapterCramer, of the
 * saved Jordan-Gauss systems.
 */
public class RVAdapterJordan extends RVAdapterCramer {

    RVAdapterJordan(List<Person> persons){
        super(persons);
    }
}
