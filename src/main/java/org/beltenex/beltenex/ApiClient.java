/*
 * Keeps the webservice address in a mutable static and builds a new client from it on every call,
 * so changing BASE_URL only affects clients built afterwards.
 */
package org.beltenex.beltenex;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client that ApiInterface runs on, with Gson mapping the replies.
 */
public class ApiClient {

    /**
     * Address of the webservice: by default the stand-in of stubs/ on this machine; a test points
     * it at its own server.
     */
    public static String BASE_URL = "http://localhost:8080/";

    /**
     * BASE_URL is read at call time; Retrofit's builder throws if a base URL with a path does not
     * end in a slash.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
