/*
 * Keeps all of TopMessageWebFragment's web view setup and changes only the URL.
 */
package com.pelmebex.moshen.headline;

import com.pelmebex.core.UriProvider;

/**
 * The headlines that @ the user, in the public chat hall's related-to-me screen.
 */
public class RelatedToMeHeadlineWebFragment extends TopMessageWebFragment {

    public static RelatedToMeHeadlineWebFragment newInstance() {
        return new RelatedToMeHeadlineWebFragment();
    }

    @Override
    protected String getUrl() {
        // The parent's onCreateView calls this, so this URL is the one loaded.
        return UriProvider.getRelatedToMeHeadLineUrl();
    }
}
