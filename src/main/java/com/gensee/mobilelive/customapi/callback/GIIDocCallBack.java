/*
 * Adapts the SDK document callback interface with three levels of handling. Join confirmation,
 * document open and document close go to abstract hooks that every subclass must implement. Page
 * changes and page size go to hooks that do nothing unless overridden. Annotation, animation,
 * page-ready, upload and server-save events have empty bodies and are dropped here. No state is
 * kept between calls.
 */
package com.gensee.mobilelive.customapi.callback;

import com.gensee.callback.IDocCallBack;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

public abstract class GIIDocCallBack implements IDocCallBack {

    private static final String TAG = GIIDocCallBack.class.getSimpleName();

    @Override
    public void onDocJoinConfirm(boolean bConfirm) {
        onGIDocJoinConfirm(bConfirm);
    }

    /**
     * 文档加入确认
     */
    public abstract void onGIDocJoinConfirm(boolean bConfirm);

    @Override
    public void onDocOpened(PduDoc pduDoc) {
        onGIDocOpened(pduDoc);
    }

    /**
     * 文档打开
     */
    public abstract void onGIDocOpened(PduDoc gsDoc);

    @Override
    public void onDocClosed(int docId) {
        onGIDocClosed(docId);
    }

    /**
     * @param docId 文档id
     */
    public abstract void onGIDocClosed(int docId);

    /**
     * Received annotations reach no onGI hook, so a subclass that needs them must override this
     * method itself.
     */
    @Override
    public void onDocReceiveAnno(int i, int i1, AbsAnno absAnno) {

    }

    @Override
    public void onDocRemoveAnno(int i, int i1, long l) {

    }

    @Override
    public void onDocGotoPage(int docId, int startPageId, int endPageId) {
        onGIDocGotoPage(docId, startPageId, endPageId);
    }

    public void onGIDocGotoPage(int docId, int startPageId, int endPageId) {

    }

    @Override
    public void onDocGotoAnimation(int i, int i1, int i2) {

    }

    @Override
    public void onDocPageSize(int width, int height) {
        onGIDocPageSize(width, height);
    }

    public void onGIDocPageSize(int width, int height) {
    }

    /**
     * 文档页面准备好
     */
    @Override
    public void onDocPageReady(int docId, PduPage pduPage, byte[] data) {

    }

    @Override
    public void onDocUploadStatus(int i, int i1) {

    }

    @Override
    public void onDocSavedOnServer(int i, boolean b, boolean b1) {

    }
}
