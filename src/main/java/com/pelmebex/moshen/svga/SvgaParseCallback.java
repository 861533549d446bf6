/*
 * Parse-completion listener for the SVGA player whose error callback has an empty body.
 */
package com.pelmebex.moshen.svga;

import com.opensource.svgaplayer.SVGAParser;

public class SvgaParseCallback implements SVGAParser.ParseCompletion {

    @Override
    public void onError() {

    }
}
