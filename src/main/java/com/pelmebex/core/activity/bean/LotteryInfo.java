package com.pelmebex.core.activity.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The notice, pushed as an IM message, that a lottery activity is open; posted on the event bus
 * so the current screen can offer the lottery dialog. The notice carries no fields that the app
 * reads.
 */
@Data
public class LotteryInfo implements Serializable {
}
