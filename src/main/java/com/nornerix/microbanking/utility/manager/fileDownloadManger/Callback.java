/*
 * Single-method listener that receives one result value of type T.
 */
package com.nornerix.microbanking.utility.manager.fileDownloadManger;

public interface Callback<T> {

    void callback(T t);
}
