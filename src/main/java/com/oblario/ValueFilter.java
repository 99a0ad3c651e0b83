/*
 * Declares an empty class whose constructor does nothing.
 */
package com.oblario;

public class ValueFilter
{
	public ValueFilter(){
		
	}
}
