// Stand-in for the vivo push SDK's IPushActionListener, written for this project: state 0 means success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
