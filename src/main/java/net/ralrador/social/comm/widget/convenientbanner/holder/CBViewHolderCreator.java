/*
 * Factory the adapter calls for each new page view to get its holder.
 */
package net.ralrador.social.comm.widget.convenientbanner.holder;

/**
 * 创建Holder的工厂接口
 *
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
