/*
 * Response whose rule field reuses GiveVipDetailResult.RuleBean, holding a title and content.
 */
package com.sylera.pension.model.result;

public class MembersRuleResult {
    public GiveVipDetailResult.RuleBean rule;
}
