/*
 * Holds one name entry: its text, its description, a Constants gender code, and its position in
 * that gender's list.
 */
package com.pritetra.babynames;

public class BabyName
{
	public String name;
	public String desc;
	public int gender;
	public int index;
	
	public BabyName(String name, String desc, int gender, int index)
	{
		this.name = name;
		this.desc = desc;
		this.gender = gender;
		this.index = index;
	}
}
