/*
 * Shared keys and codes: the Intent extra names passed to DetailsActivity, the list type codes,
 * and the preference keys that store favourite indexes for each gender.
 */
package com.pritetra.babynames;

public class Constants
{
	//Extras keys
	public static final String NAME = "name";
	public static final String DESC = "desc";
	public static final String TYPE = "type";
	public static final String INDEX = "index";
	//Type
	public static final int BOY = 0;
	public static final int GIRL = 1;
	public static final int FAVOURITE = 2;
	//Faved boy and girl indexes lists
	public static final String FAVED_BOY_INDEXES = "favedBoyIndexes";
	public static final String FAVED_GIRL_INDEXES = "favedGirlIndexes";
}
