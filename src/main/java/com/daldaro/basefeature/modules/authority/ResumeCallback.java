package com.daldaro.basefeature.modules.authority;

/**
 * Told when the resume screen closes.
 */
public interface ResumeCallback {

    /**
     * @param logoUrl the new head photo url when one was uploaded while the screen was open,
     *                otherwise null
     */
    void onResumeSaved(String logoUrl);
}
