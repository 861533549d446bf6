/*
 * Holds decoration resources read from JSON. Each @SerializedName maps a lowercase or snake_case
 * key such as open_effect or cardbg onto a camelCase field, and Lombok supplies the getters and
 * setters. Every entry except level is a list of strings; level is a single String.
 */
package com.pelmebex.core.noble;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NobleConfig implements Serializable {
    @SerializedName("cardbg")
    private List<String> cardBg;
    @SerializedName("badge")
    private List<String> badge;
    @SerializedName("halo")
    private List<String> halo;
    @SerializedName("recommend")
    private List<String> recommend;
    @SerializedName("open_effect")
    private List<String> openEffect;
    @SerializedName("banner")
    private List<String> banner;
    @SerializedName("headwear")
    private List<String> headWear;
    @SerializedName("bubble")
    private List<String> bubble;
    @SerializedName("zonebg")
    private List<String> zoneBg;
    @SerializedName("level")
    private String level;
}
