/*
 * Single-method mapping from a source value to a target value, implemented by
 * DownloadStatusConverter.
 */
package com.daldaro.downloader;

/**
 * 转换器
 **/
interface Converter<F, T> {
    T convert(F srcData);
}
