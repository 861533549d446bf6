/*
 * Lombok data bean that wraps a list of CustomServiceInfo contacts.
 */
package com.pelmebex.core.family.bean;

import java.util.List;

import lombok.Data;

@Data
public class FamilyCustomServiceInfo {
    private List<CustomServiceInfo> services;
}
