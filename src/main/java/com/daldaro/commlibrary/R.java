package com.daldaro.commlibrary;

public final class R {
}
