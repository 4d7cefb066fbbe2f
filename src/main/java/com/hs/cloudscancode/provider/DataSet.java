/*
 * Wraps an ArrayList of strings with append, bounded lookup by index, size and clear.
 */
package com.hs.cloudscancode.provider;

import java.util.ArrayList;

// 数据集
public class DataSet {
    private ArrayList<String> mDataSet = null;

    /**
     * 数据集的构造函数
     */
    public DataSet() {
        mDataSet = new ArrayList<String>();
    }

    /**
     * 增加数据集
     * 
     * @param mData 数据内容
     */
    public void addData(String mData) {
        mDataSet.add(mData);
    }

    /**
     * 获取数据集的指定索引的数据
     * 
     * @param index 索引
     * @return String 数据集内容
     */
    public String getIndexData(int index) {
        // An index at or past the end returns null rather than throwing, but a negative index
        // still reaches ArrayList.get and throws IndexOutOfBoundsException.
        if (index < mDataSet.size()) {
            return mDataSet.get(index);
        } else {
            return null;
        }
    }

    /**
     * 获取当前数据集的数据总数
     * 
     * @return 数据总数
     */
    public int size() {
        return mDataSet.size();
    }

    /**
     * 清除数据集
     */
    public void clear() {
        mDataSet.clear();
    }
}
