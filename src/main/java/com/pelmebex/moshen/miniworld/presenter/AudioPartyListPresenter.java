/*
 * Loads a world's audio-party rooms page by page from MiniWorldModel and keeps them as
 * AudioPartyItem rows for a list. loadRooms is the only method that writes the shared items, page,
 * hasMore and hasCurrentUserRoom fields, and the getters read whatever the last finished response
 * left there. Each new load disposes the previous subscription, so only the latest response is
 * applied. detach disposes the subscription and drops the view, so a late callback cannot reach
 * it.
 */
package com.pelmebex.moshen.miniworld.presenter;

import com.pelmebex.core.miniworld.bean.AudioPartyInfo;
import com.pelmebex.core.miniworld.bean.AudioPartyItem;
import com.pelmebex.core.miniworld.bean.AudioPartyListInfo;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.moshen.base.view.ProgressView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;

public class AudioPartyListPresenter {

    private ProgressView view;
    private Disposable disposable;

    /**
     * Rows handed out by getItems. After any page-1 load this list holds either the room rows or
     * the single placeholder row, so it is not empty.
     */
    private ArrayList<AudioPartyItem> items = new ArrayList<>();
    /**
     * Next page to request. loadRooms advances it only when a response carries a room list, so a
     * failed page is requested again on the next call.
     */
    private int page = 1;
    private boolean hasMore = false;

    private boolean hasCurrentUserRoom = false;

    public AudioPartyListPresenter(ProgressView view) {
        this.view = view;
    }

    // 列表为空时放入类型为 2 的占位项
    private ArrayList<AudioPartyItem> ensurePlaceholder(ArrayList<AudioPartyItem> items) {
        if (items.size() == 0) {
            items.add(new AudioPartyItem(AudioPartyItem.TYPE_EMPTY));
        }
        return items;
    }

    /**
     * Wraps each room in an item of type 1 that holds the room as its data. A null or empty input
     * gives a fresh empty list, which ensurePlaceholder turns into one placeholder row on page 1.
     */
    private ArrayList<AudioPartyItem> toItems(ArrayList<AudioPartyInfo> rooms) {
        ArrayList<AudioPartyItem> items = new ArrayList<>();
        if (rooms != null && rooms.size() > 0) {
            for (AudioPartyInfo room : rooms) {
                AudioPartyItem<AudioPartyInfo> item = new AudioPartyItem<>(1);
                item.setData(room);
                items.add(item);
            }
        }
        return items;
    }

    public void detach() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        view = null;
    }

    /**
     * Counts only real rows. A lone placeholder counts as 0, so after a page-1 load with no rooms
     * this returns 0 while getItems still holds one element.
     */
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else if (items.size() == 1) {
            return (items.get(0).getItemType() == AudioPartyItem.TYPE_EMPTY) ? 0 : 1;
        } else {
            return items.size();
        }
    }

    public ArrayList<AudioPartyItem> getItems() {
        return items;
    }

    public boolean getHasCurrentUserRoom(){
        return hasCurrentUserRoom;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * With clear false, paging restarts at page 1 and the result replaces items. With clear true,
     * the current page is fetched and appended. Disposing the old subscription first keeps a slow
     * earlier response from overwriting a newer one.
     */
    public void loadRooms(long worldId, boolean clear, int pageSize) {
        if (!clear) {
            page = 1;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = MiniWorldModel.getInstance().worldRoomList(worldId, page, pageSize)
                .subscribe(new BiConsumer<AudioPartyListInfo, Throwable>() {
                    @Override
                    public void accept(AudioPartyListInfo roomListResult, Throwable throwable) throws Exception {
                        if (throwable == null) {
                            hasCurrentUserRoom = roomListResult.isHasCurrentUserRoom();
                            ArrayList<AudioPartyInfo> rooms = roomListResult.getWorldRoomVoList(); // 房间数据
                            if (rooms != null) {
                                // More pages are assumed when at least 20 rooms arrive, whatever
                                // pageSize was: 20 rooms gives true and 12 gives false.
                                hasMore = rooms.size() >= 20;
                                ArrayList<AudioPartyItem> items = toItems(rooms);
                                // Page 1 replaces the list as a whole, with the placeholder if no
                                // rooms came back. Later pages are appended. In both cases page
                                // then moves on, for example from 1 to 2.
                                if (page == 1) {
                                    AudioPartyListPresenter.this.items.clear();
                                    AudioPartyListPresenter.this.items = ensurePlaceholder(items);
                                } else {
                                    AudioPartyListPresenter.this.items.addAll(items);
                                }
                                page++;
                            }
                            if (view != null) {
                                view.hideProgress();
                            }
                        } else {
                            ArrayList<AudioPartyItem> items = toItems(null);
                            if (page == 1) {
                                AudioPartyListPresenter.this.items.clear();
                                AudioPartyListPresenter.this.items = ensurePlaceholder(items);
                            }
                            // On failure the flag is taken from the rows already held. After a
                            // page-1 failure that is only the placeholder, so hasMore becomes
                            // false.
                            hasMore = AudioPartyListPresenter.this.items.size() >= 20;
                            // Either way the load has ended, so the view stops its progress.
                            if (view != null) {
                                view.hideProgress();
                            }
                        }
                    }
                });
    }
}
