package org.beltenex.beltenex;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Api interface class to call the webservice
 */


public interface ApiInterface {

    /**
     * POST with no request body; the JSON reply is mapped onto DataModel.
     */
    @POST("/api/cms/detail/")
    Call<DataModel> getData();
}
