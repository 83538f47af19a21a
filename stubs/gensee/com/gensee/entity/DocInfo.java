// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a document of a recorded room.

package com.gensee.entity;

public class DocInfo {
}
