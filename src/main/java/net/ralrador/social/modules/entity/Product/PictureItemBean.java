/*
 * Pairs two PictureBean references, aBean and bBean; each is null until its setter runs, and the
 * setters keep the given reference as is.
 */
package net.ralrador.social.modules.entity.Product;

public class PictureItemBean {

    private PictureBean aBean;
    private PictureBean bBean;

    public PictureBean getaBean() {
        return aBean;
    }

    public PictureBean getbBean() {
        return bBean;
    }

    public void setaBean(PictureBean aBean) {
        this.aBean = aBean;
    }

    public void setbBean(PictureBean bBean) {
        this.bBean = bBean;
    }
}
