/*
 * Package-private record of a locally kept block chain: an apikey, a user id, an index and the
 * list of blocks, each written through setters.
 */
package com.brabevio.encryptlib;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的区块链
 */
final class BlockChainListEntity {
    private String apikey;
    private int index;
    private String userid;
    private List<DefaultSercurityBlock> list = new ArrayList<>();

    void setApikey(String apikey) {
        this.apikey = apikey;
    }

    void setIndex(int index) {
        this.index = index;
    }

    void setUserid(String userid) {
        this.userid = userid;
    }

    void setList(List<DefaultSercurityBlock> list) {
        this.list = list;
    }

    List<DefaultSercurityBlock> getList() {
        // Never returns null. A list set to null reads as a new empty list, and anything added to
        // that empty list is not kept.
        return list == null ? new ArrayList<DefaultSercurityBlock>() : list;
    }
}
