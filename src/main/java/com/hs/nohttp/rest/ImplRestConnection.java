/*
 * Declares one call that runs a server-side request over the network and returns its HttpResponse.
 */
package com.hs.nohttp.rest;

public interface ImplRestConnection {

    /**
     * Get the network response.
     *
     * @param request request object
     * @return HttpResponse
     */
    HttpResponse requestNetwork(ImplServerRequest request);
}
