/*
 * A Volley request that carries a map of parameters and turns the response body into a JSONObject.
 * Volley calls parseNetworkResponse first; on success it passes the parsed object to
 * deliverResponse, which hands it to the response listener, and on failure it sends the error to
 * the error listener instead.
 */
package lordelor.gpsHack.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsHackVolleyRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;

    //Get request constructor
    public GpsHackVolleyRequest(String url, Map<String, String> params,
                                Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = reponseListener;
        this.params = params;
    }

    //Constructor with explicit request method
    public GpsHackVolleyRequest(int method, String url, Map<String, String> params,
            Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = reponseListener;
        this.params = params;
    }

    /**
     * Volley reads this map when it builds the request body from parameters.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> responseReturn;
        try {
            // The body bytes are decoded with the charset named in the response headers, so the
            // text matches the server's declared encoding.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is built from the response headers, so Volley caching follows what
            // the server sends.
            responseReturn = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both decoding and JSON failures become a ParseError, which Volley passes to the
            // error listener, and deliverResponse is not called.
            responseReturn = Response.error(new ParseError(e));
        } catch (JSONException je) {
            responseReturn = Response.error(new ParseError(je));
        }

        return responseReturn;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
