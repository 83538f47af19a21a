package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentAStringInvoker extends org.aspectj.a.a.a {
  public CommentInFragmentAStringInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Null in any slot passes the casts unchanged; only a wrong type makes them throw.
    CommentInFragment.startDemandByType((CommentInFragment)state[0], (String)state[1], (a_2) state[2]);
    return null;
  }
}
