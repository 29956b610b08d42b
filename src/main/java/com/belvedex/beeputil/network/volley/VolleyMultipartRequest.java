/*
 * Builds a multipart/form-data POST body by hand: text fields from getParams come first, then
 * every file from getByteData, each between boundary lines, then the closing boundary. Subclasses
 * override those two methods to supply content; with neither overridden the body holds only the
 * closing boundary. Headers are fixed at construction, and the raw NetworkResponse reaches the
 * listener unparsed.
 */
package com.belvedex.beeputil.network.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * POSTs a multipart/form-data body: the text fields of getParams() and the files of
 * getByteData(), where one field name may carry several files. Subclasses supply both maps; the
 * raw response is delivered as is.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String TAG = "VolleyMultipartRequest";

    private static final String LINE_END = "\r\n";

    /**
     * Set once per request from the clock, so getBodyContentType and every delimiter in getBody
     * use the same value.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Map<String, String> headers;
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(String url, Map<String, String> headers,
                                  Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    /**
     * The files to send, keyed by field name; null sends none.
     */
    protected Map<String, List<DataPart>> getByteData() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    /**
     * Writes each text field, then each file of each field, then the closing boundary.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole body, file bytes included, is built in one in-memory array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Each text part is a delimiter, a disposition naming the field, a UTF-8
                    // text/plain type, a blank line, then the value; a null value is written as
                    // the text null.
                    write(out, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                            + param.getValue() + LINE_END);
                }
            }
            Map<String, List<DataPart>> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, List<DataPart>> entry : data.entrySet()) {
                    // Every DataPart of an entry shares its field name, so a key mapped to three
                    // files yields three file parts.
                    for (DataPart part : entry.getValue()) {
                        write(out, "--" + boundary + LINE_END
                                + "Content-Disposition: form-data; name=\"" + entry.getKey()
                                + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END
                                + "Content-Type: " + part.getType() + LINE_END + LINE_END);
                        // File bytes go in raw; the CRLF after them ends the part before the next
                        // delimiter.
                        out.write(part.getContent());
                        write(out, LINE_END);
                    }
                }
            }
            // The two trailing dashes turn the delimiter into the closing one that ends the body.
            write(out, "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            // The checked exception is wrapped since getBody may only throw AuthFailureError.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Passes the whole response on, status, headers and bytes, with a cache entry built from
        // its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /**
     * One file of a multipart body.
     */
    public static class DataPart {

        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String mimeType) {
            this.fileName = fileName;
            this.content = content;
            this.type = mimeType;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
