/*
 * Builds one list row laid out horizontally: a gender icon, the name in bold, its meaning and an
 * arrow. Pressing the row tints it until the finger lifts or the touch is cancelled. Clicking it
 * opens DetailsActivity, passing the fields bound at that moment. The adapter rebinds recycled
 * rows through setInformation, so every field the listeners read is reset there.
 */
package com.pritetra.babynames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritetra.babynames.activity.DetailsActivity;
import com.pritetra.babynames_da3.R;

public class CustomView extends LinearLayout
{
	//Constants
	private static final int textColor = Color.BLACK;
	private static final int textSize = 20;
	/**
	 * Opaque ARGB tint shown while the row is pressed.
	 */
	private static final int SELECTED_COLOR = 0xFF36CBD1;

	//Variables
	private String name;
	private String meaning;
	/**
	 * Kept so that the touch listener can restore the row's own colour after a press.
	 */
	private int backgroundColor;
	private int gender;
	private int index;
	//UI
	private Context context;
	private ImageView ivIcon = null;
	private ImageView ivArrow;
	private TextView tvName;
	private TextView tvMeaning;
	//Other
	private LinearLayout.LayoutParams lp;
	private Intent intent;
	View.OnTouchListener touchListener = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			// Any action other than UP or CANCEL (down, move) keeps the tint. Returning false
			// leaves the event unconsumed, so the click listener still fires.
			if(event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP)
				setBackgroundColor(SELECTED_COLOR);
			else
				setBackgroundColor(backgroundColor);
			return false;
		}
	};
	OnClickListener clickListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			//Start DetailsActivity
			intent = new Intent(context,DetailsActivity.class);
			intent.putExtra(Constants.NAME, name);
			intent.putExtra(Constants.DESC, meaning);
			intent.putExtra(Constants.TYPE, gender);
			intent.putExtra(Constants.INDEX,index);
			context.startActivity(intent);
		}
	};
	
	/**
	 * Creates no child views. setInformation must not be called on a row made this way.
	 */
	public CustomView(Context context) 
	{
		super(context);
	}

	public CustomView(Context context, String name, String meaning, int gender, boolean showIcon, int backgroundColor,int index) 
	{
		super(context);
		
		this.context = context;

		this.setOrientation(LinearLayout.HORIZONTAL);

		//1. Icon
		ivIcon = new ImageView(context);
		addView(ivIcon);
		// addView gives the child default LinearLayout params when it has none, so the cast works
		// only after the view has been added.
		lp = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.leftMargin = 15;
		ivIcon.setLayoutParams(lp);

		//2. Name
		tvName = new TextView(context);
		tvName.setTypeface(null, android.graphics.Typeface.BOLD);
		tvName.setTextColor(textColor);
		tvName.setTextSize(textSize);
		addView(tvName);
		lp = (LinearLayout.LayoutParams) tvName.getLayoutParams();
		// With width 0, the space left over is split by weight. The name takes 1/1.4, about 71%,
		// and the meaning 0.4/1.4, about 29%.
		lp.weight  = 1;
		lp.width = 0;
		lp.leftMargin = 20;
		tvName.setLayoutParams(lp);
		
		//3. Meaning
		tvMeaning = new TextView(context);
		tvMeaning.setTextColor(textColor);
		tvMeaning.setTextSize(textSize);
		addView(tvMeaning);
		lp = (LinearLayout.LayoutParams) tvMeaning.getLayoutParams();
		lp.weight  = 0.4f;
		lp.width = 0;
		lp.leftMargin = 20;
		lp.rightMargin = 20;
		tvMeaning.setLayoutParams(lp);
		
		//4. Arrow
		ivArrow = new ImageView(context);
		ivArrow.setImageResource(R.drawable.arrow);
		addView(ivArrow);
		lp = (LinearLayout.LayoutParams) ivArrow.getLayoutParams();
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.leftMargin = 15;
		lp.rightMargin = 15;
		ivArrow.setLayoutParams(lp);
		
		//5.General
		this.setPadding(0, 5, 0, 5);
		
		//6.On touch listener
		this.setOnTouchListener(touchListener);
		
		//7.OnClickListener
		this.setOnClickListener(clickListener);
		
		//8.Set variables
		setInformation(name, meaning, gender, showIcon, backgroundColor,index);
	}
	
	public void setInformation(String name, String meaning, int gender, boolean showIcon, int backgroundColor,int index)
	{
		this.name = name;
		this.meaning = meaning;
		this.gender = gender;
		this.index = index;
		this.backgroundColor = backgroundColor;
		
		tvName.setText(name);
		tvMeaning.setText(meaning);
		
		setBackgroundColor(backgroundColor);
		// INVISIBLE keeps the icon's space, so names line up whether or not the icon is shown.
		if(showIcon)
			ivIcon.setVisibility(View.VISIBLE);
		else
			ivIcon.setVisibility(View.INVISIBLE);
		
		// Any gender other than BOY gets the girl icon.
		if(gender == Constants.BOY)
			ivIcon.setImageResource(R.drawable.boy);
		else
			ivIcon.setImageResource(R.drawable.girl);
	}
	
	public void setInformation(BabyName baby, boolean showIcon, int backgroundColor)
	{
		setInformation(baby.name, baby.desc, baby.gender, showIcon, backgroundColor,baby.index);
	}
	
	/**
	 * Unpacks the BabyName into the full constructor.
	 */
	public CustomView(Context context, BabyName baby, boolean showIcon,int backgroundColor) 
	{
		this(context,baby.name,baby.desc,baby.gender,showIcon,backgroundColor,baby.index);
	}
}
