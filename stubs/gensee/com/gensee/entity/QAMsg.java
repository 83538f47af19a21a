// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a question and answer of a recorded room.

package com.gensee.entity;

public class QAMsg {
}
