package com.pelmebex.core.skill.entity

/**
 *
 *  skill 通知
 */
data class SkillNotifyEntity (
          val layout: LayoutBean
      )
