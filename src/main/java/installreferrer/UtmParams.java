/*
 * Pulls five attribution fields out of an install referrer string. UTM values win when any utm_
 * parameter is set. Otherwise af_prt-style parameters fill the same fields, with medium fixed to
 * "lead". With neither, every field is null, and "(not set)" counts as absent throughout.
 */
package installreferrer;

import android.net.Uri;

public final class UtmParams {

    /**
     * traffic source (utm_source or af_prt)
     */
    public final String source;

    /**
     * traffic medium (utm_medium, or "lead" for af_prt referrers)
     */
    public final String medium;

    /**
     * campaign (utm_campaign or pid)
     */
    public final String campaign;

    /**
     * content (utm_content or af_id)
     */
    public final String content;

    /**
     * term (utm_term or af_keywords)
     */
    public final String term;

    /**
     * Decoding first turns %3D and %26 into = and &, so "utm_source%3Dgoogle%26utm_medium%3Dcpc"
     * gives source "google" and medium "cpc".
     */
    public UtmParams(String referrerUrl) {

        // decoding referrerUrl
        // Note: prefixing with "/?" so the referrer is parsed as a query string
        final Uri referrerUri = Uri.parse("/?" + Uri.decode(referrerUrl));

        // A utm_ key whose first value is "(not set)" does not count, so "utm_source=(not
        // set)&af_prt=x" takes the af_prt branch.
        boolean hasUtm = false;
        for (String name : referrerUri.getQueryParameterNames()) {
            if (name.startsWith("utm_") && nullIfNotSet(referrerUri.getQueryParameter(name)) != null) {
                hasUtm = true;
                break;
            }
        }

        if (hasUtm) {
            source = nullIfNotSet(referrerUri.getQueryParameter("utm_source"));
            medium = nullIfNotSet(referrerUri.getQueryParameter("utm_medium"));
            campaign = nullIfNotSet(referrerUri.getQueryParameter("utm_campaign"));
            content = nullIfNotSet(referrerUri.getQueryParameter("utm_content"));
            term = nullIfNotSet(referrerUri.getQueryParameter("utm_term"));
        } else if (referrerUri.getQueryParameterNames().contains("af_prt")) {
            // af_prt only has to be present, so source can be null here while medium is still
            // "lead".
            source = nullIfNotSet(referrerUri.getQueryParameter("af_prt"));
            medium = "lead";
            campaign = nullIfNotSet(referrerUri.getQueryParameter("pid"));
            content = nullIfNotSet(referrerUri.getQueryParameter("af_id"));
            term = nullIfNotSet(referrerUri.getQueryParameter("af_keywords"));
        } else {
            source = null;
            medium = null;
            campaign = null;
            content = null;
            term = null;
        }
    }

    /**
     * Only null and "(not set)" map to null; an empty string is returned unchanged.
     */
    public final String nullIfNotSet(String value) {
        if (value == null || value.equals("(not set)"))
            return null;
        return value;
    }

}
