// Stand-in for the Play services class; the stand-in Places API matches on the typed text only, so the
// filter has no options.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
