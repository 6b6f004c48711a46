// Stand-in for the ad SDK's (com.torrobex.sdk) gzip response stream, which no registry serves:
// reads a gzip-encoded HTTP body (AsyncDownloader) through java.util.zip.
package com.torrobex.sdk.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class GzipDecodingStream extends GZIPInputStream {

    public GzipDecodingStream(InputStream in) throws IOException {
        super(in);
    }
}
