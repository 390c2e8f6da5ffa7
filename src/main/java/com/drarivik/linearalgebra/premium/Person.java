/*
 * Plain holder for one saved entry: its name, date, row and column counts, and id, all set once by
 * the constructor.
 */
package com.drarivik.linearalgebra.premium;

class Person {
	String name;
	String date;
	int numberLines;
	int numberColumns;
	int id;	
		Person(String name_, String date_, int numberLines_,int numberColumns_,int id_) {
		name = name_;
		date=date_;
		numberLines=numberLines_;
		numberColumns=numberColumns_;
		id=id_;
	}
	
}
