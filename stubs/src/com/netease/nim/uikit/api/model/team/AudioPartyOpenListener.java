// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.api.model.team;

public interface AudioPartyOpenListener {
    void openAudioParty();
}
