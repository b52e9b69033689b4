/*
 * Pairs a category Code with its Name, both as text.
 */
package VelsaVel.search;

/**
 * 搜索结果所属的分类（TypeList中的一项）
 */
public class SearchType {

    private String Code;
    private String Name;
}
