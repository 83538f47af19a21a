// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the kind of room (the older SDK names
// ST_CASTLINE/ST_TRAINING and the newer WEBCAST/TRAINING are both called).

package com.gensee.common;

public enum ServiceType {
    ST_CASTLINE,
    ST_TRAINING,
    WEBCAST,
    TRAINING
}
