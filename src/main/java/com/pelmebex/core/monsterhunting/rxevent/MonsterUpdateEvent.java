/*
 * Serializable event carrying a list of monster data entries; Lombok generates its constructor,
 * getters, setters, equals and hashCode.
 */
package com.pelmebex.core.monsterhunting.rxevent;

import com.pelmebex.core.monsterhunting.bean.MonsterProtocol;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class MonsterUpdateEvent implements Serializable {
    private List<MonsterProtocol.DataBean> monsterList;
}
