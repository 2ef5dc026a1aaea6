// Stand-in for the RxHttp library (not served by the registry): the cache mode the app uses.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** Read no cache; every request goes to the network. */
    ONLY_NETWORK
}
