/*
 * Holds one comment in a two-level thread and tells a multi-type list which row layout to use:
 * getItemType returns whatever setItemType stored, normally one of the TYPE_COMMENT_ constants. A
 * parent keeps its replies in secondLevels and their ids in childIdList. latestPage, isEnd and
 * isLoad track paging of those replies, and positionInParent and positionInList record where the
 * row sits. Fields are private with accessors, except hint and toHint, which are public and also
 * have accessors.
 */
package com.sylera.pension.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CommentBean implements MultiItemEntity {
    /**
     * These are the values getItemType is meant to return. Nothing in this class assigns them to
     * itemType, so the code building the list must call setItemType.
     */
    public static final int TYPE_COMMENT_PARENT = 0;
    public static final int TYPE_COMMENT_CHILD = 1;
    public static final int TYPE_COMMENT_MORE = 2;
    public static final int TYPE_COMMENT_UP = 3;
    private int id;
    private int noteId;
    private int pid;
    private String comment;
    /**
     * 子评论数
     */
    private int commentsCount;
    private long addTime;
    private String avatar;
    private String name;
    private long uid;
    private String toAvatar;
    private String toName;
    private long toUid;
    private boolean reply;
    private int tcommentId;
    private String level;
    private int userLevel;
    private int userRole;
    private int toUserLevel;
    private int toUserRole;
    /**
     * These are boxed, so they stay null when never set, and only setters exist for them.
     */
    private Integer certStatus;
    private Integer toCertStatus;
    /**
     * Starts at 1 rather than 0 and changes only through setLatestPage.
     */
    private int latestPage = 1;
    private boolean isEnd;
    private boolean isLoad;

    /**
     * May be null. getSecondLevels returns the field as it is, null included.
     */
    private List<CommentBean> secondLevels; //子评论
    /**
     * Public fields that are also wrapped by isHint and isToHint, so both paths read the same
     * value.
     */
    public boolean hint, toHint;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public String getLevel() {
        return level;
    }

    public long getToUid() {
        return toUid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getToAvatar() {
        return toAvatar;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public int getTcommentId() {
        return tcommentId;
    }

    public void setTcommentId(int tcommentId) {
        this.tcommentId = tcommentId;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }


    public int getToUserRole() {
        return toUserRole;
    }

    public void setToUserRole(int toUserRole) {
        this.toUserRole = toUserRole;
    }


    public int getLatestPage() {
        return latestPage;
    }

    public void setLatestPage(int latestPage) {
        this.latestPage = latestPage;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getToUserLevel() {
        return toUserLevel;
    }

    public void setToUserLevel(int toUserLevel) {
        this.toUserLevel = toUserLevel;
    }


    public List<CommentBean> getSecondLevels() {
        return secondLevels;
    }

    public void setSecondLevels(List<CommentBean> secondLevels) {
        this.secondLevels = secondLevels;
    }

    /**
     * Appends only when both the held list and the argument are non-null. If secondLevels was
     * never set, the new replies are not kept, so call setSecondLevels first. The held list must
     * also accept addAll.
     */
    public void addAllSecondLevels(List<CommentBean> list) {
        if (secondLevels != null && list != null) {
            secondLevels.addAll(list);
        }
    }


    /**
     * Stored as given with no range check; keeping them in step with the list is up to the caller.
     */
    private int positionInParent;//所在上级的位置
    private int positionInList;//所在列表的位置

    public int getPositionInParent() {
        return positionInParent;
    }

    public void setPositionInParent(int positionInParent) {
        this.positionInParent = positionInParent;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    private List<Integer> childIdList;

    /**
     * Creates and stores an empty ArrayList on the first call, so this never returns null. Items
     * added to the returned list stay on this object. setChildIdList(null) makes the next call
     * create a fresh list.
     */
    public List<Integer> getChildIdList() {
        if (childIdList == null) {
            childIdList = new ArrayList<>();
        }
        return childIdList;
    }

    public void setChildIdList(List<Integer> childIdList) {
        this.childIdList = childIdList;
    }


    /**
     * Defaults to 0, which equals TYPE_COMMENT_PARENT, so a bean whose type is never set shows as
     * a parent row.
     */
    private int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isHint() {
        return hint;
    }

    public void setHint(boolean hint) {
        this.hint = hint;
    }

    public boolean isToHint() {
        return toHint;
    }

    public void setToHint(boolean toHint) {
        this.toHint = toHint;
    }

    public void setCertStatus(Integer certStatus) {
        this.certStatus = certStatus;
    }

    public void setToCertStatus(Integer toCertStatus) {
        this.toCertStatus = toCertStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }
}
