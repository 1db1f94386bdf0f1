package com.renberia.utills;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PercentDigitsInputFilter implements InputFilter {

    Pattern mPattern;

    public PercentDigitsInputFilter(int digitsBeforePoint,int digitsAfterPoint) {
        // With (3,2) the pattern is [0-9,%]{0,3}+((\.[0-9,\d*%]{0,2})?).
        mPattern=Pattern.compile("[0-9,%]{0," + digitsBeforePoint + "}+((\\.[0-9,\\d*%]{0," + digitsAfterPoint + "})?)");
        AppLog.e("mPattern", ">>>>>>>"+mPattern);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    	// This checks the text as it would be after the edit. Returning "" drops the new input;
    	// null keeps it.
    	Matcher matcher=mPattern.matcher(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
    	if(!matcher.matches())
    		return "";
    	return null;
        
	}

}
