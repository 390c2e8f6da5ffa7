/*
 * Holds one saved entry's name, date, row and column counts, id, and an extra double k, all set
 * once by the constructor.
 */
package com.drarivik.linearalgebra.premium;

class PersonMultiplication {
	String name;
	String date;
	int numberLines;
	int numberColumns;
	int id;	
	double k;
	PersonMultiplication(String name_, String date_, int numberLines_,int numberColumns_,int id_, double k_) {
		name = name_;
		date=date_;
		numberLines=numberLines_;
		numberColumns=numberColumns_;
		id=id_;
		k=k_;
	}
	
}
