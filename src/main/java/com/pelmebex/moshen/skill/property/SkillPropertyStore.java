/*
 * Process-wide map from skill id to SkillPropertyEntity, created lazily on the first getInstance
 * call through a holder class. getProperty returns null for an unknown id, and putProperty
 * replaces any entry with the same id.
 */
package com.pelmebex.moshen.skill.property;

import android.util.SparseArray;

import com.pelmebex.core.skill.entity.SkillPropertyEntity;

public class SkillPropertyStore {
    private final SparseArray<SkillPropertyEntity> properties = new SparseArray<>();

    public static SkillPropertyStore getInstance() {
        return SkillPropertyStore.InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final SkillPropertyStore INSTANCE = new SkillPropertyStore();
    }

    public void clear() {
        properties.clear();
    }

    public SkillPropertyEntity getProperty(int skillId) {
        return properties.get(skillId);
    }

    public void putProperty(int skillId, SkillPropertyEntity entity) {
        properties.put(skillId, entity);
    }

}
