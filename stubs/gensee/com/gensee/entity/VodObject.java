// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the details of a recorded room.

package com.gensee.entity;

public class VodObject {
}
