/*
 * Supplies a list widget with rows built from the first arraySize entries of a BabyName array. It
 * creates a CustomView when no row is given and rebinds the row when one is. Row backgrounds
 * alternate between two colours by position.
 */
package com.pritetra.babynames;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CustomViewAdapter extends BaseAdapter
{
	//Constants
	private static final int[] BACKGROUND_COLORS = {0xFFFFFFFF,0xFFEDECEA}; // White and Grey
	//Variables
	private int arraySize;
	private boolean showIcon;
	private Context context;
	private BabyName[] arrayOfNames;
	
	
	public CustomViewAdapter(Context context,BabyName[] arrayOfNames, int arraySize, boolean showIcon)
	{
		setInformation(context, arrayOfNames, arraySize, showIcon);
	}
	
	public void setInformation(Context context, BabyName[] arrayOfNames, int arraySize, boolean showIcon)
	{
		// arraySize is the number of rows shown, not the array length. It must not exceed
		// arrayOfNames.length.
		this.arraySize = arraySize;
		this.arrayOfNames = arrayOfNames;
		this.context = context;
		this.showIcon = showIcon;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// position % 2 picks the colour: even rows are white and odd rows grey, so row 3 is grey.
		if(convertView == null)
			convertView = new CustomView(context, arrayOfNames[position],showIcon,BACKGROUND_COLORS[position % 2]);
		else
			((CustomView)convertView).setInformation(arrayOfNames[position],showIcon,BACKGROUND_COLORS[position % 2]);
		return convertView;
	}

	@Override
	public int getCount() 
	{
		return arraySize;
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position, not the BabyName.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

}
