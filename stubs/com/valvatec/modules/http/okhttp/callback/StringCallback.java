// Stand-in for the maker's SDK HTTP helper class com.valvatec.modules.http.okhttp.callback.StringCallback: receives a request's body as text, or its failure, on the main thread.
package com.valvatec.modules.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
