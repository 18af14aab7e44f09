// Stand-in for the Baidu Map SDK's search result base (com.baidu.mapapi.search.core.SearchResult): the
// error state of an answer.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        NETWORK_ERROR
    }
}
