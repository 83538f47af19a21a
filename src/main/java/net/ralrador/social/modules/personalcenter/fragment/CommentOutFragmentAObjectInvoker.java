package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments; the boxed int is unboxed first. */
public class CommentOutFragmentAObjectInvoker extends org.aspectj.a.a.a {
  public CommentOutFragmentAObjectInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Slot 1 is passed through org.aspectj.a.a.b.a rather than cast. Slots 0 and 2 are cast as
    // usual.
    CommentOutFragment.submitCommentDeletion((CommentOutFragment)state[0], org.aspectj.a.a.b.a(state[1]), (a_2) state[2]);
    return null;
  }
}
