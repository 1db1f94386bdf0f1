// Stand-in for the Play services class: a gazetteer place whose name or address matched the typed
// text; the given style marks the matched part.
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public final class AutocompletePrediction {
    private final Place place;
    private final String query;

    AutocompletePrediction(Place place, String query) {
        this.place = place;
        this.query = query;
    }

    public String getPlaceId() {
        return place.id;
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return styled(place.name, matchStyle);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return styled(place.address, matchStyle);
    }

    private CharSequence styled(String text, CharacterStyle matchStyle) {
        // Styles only the first case-insensitive match of the whole query, unlike Play services,
        // which marks each substring its server reports as matched.
        int start = text.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (matchStyle == null || start < 0 || query.isEmpty()) {
            return text;
        }
        SpannableString styled = new SpannableString(text);
        styled.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }
}
