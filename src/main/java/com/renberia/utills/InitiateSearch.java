package com.renberia.utills;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Opens and closes the search bar under the toolbar.
 */
public class InitiateSearch {

    /**
     * Closes the search card (clearing the text and hiding the keyboard) when it shows, and
     * otherwise opens it with the keyboard on the search field.
     */
    public static void handleToolBar(Context context, CardView card_search, Toolbar toolbar,
                                     RelativeLayout view_search, EditText edit_text_search) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (card_search.getVisibility() == View.VISIBLE) {
            card_search.setVisibility(View.GONE);
            view_search.setVisibility(View.GONE);
            edit_text_search.setText("");
            imm.hideSoftInputFromWindow(edit_text_search.getWindowToken(), 0);
        } else {
            card_search.setVisibility(View.VISIBLE);
            view_search.setVisibility(View.VISIBLE);
            edit_text_search.requestFocus();
            imm.showSoftInput(edit_text_search, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
