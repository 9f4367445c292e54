/*
 * Runs two standalone console demos, each with its own main. DaHai.main takes three names and
 * builds one XiaoHaiBean per name. It then fills two groups of Data entries and regroups the
 * values by position, so each XiaoHaiBean gets the values found at its index in every group.
 * Test.main collects the numbers 0 to 3 that are absent from a fixed list and prints them.
 */
package com.sc.jianlitea.bean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DaHai {
    public static void main(String[] args) {
        //品牌
        List<XiaoHaiBean> mList = new ArrayList<>();
        //组
        List<List<Data>> product = new ArrayList<>();
        List<Data> arr1 = new ArrayList<>();
        List<Data> arr2 = new ArrayList<>();
        List<Data> arr3 = new ArrayList<>();
        List<Data> arr4 = new ArrayList<>();
        List<Data> arr5 = new ArrayList<>();
        // mLevel sets both the names and the index each group is read at. Every group in product
        // therefore needs at least as many entries as mLevel, in the same order, or get(i) throws
        // IndexOutOfBoundsException.
        List<String> mLevel = new ArrayList<>();
        mLevel.add("手机");
        mLevel.add("电脑");
        mLevel.add("照相");

        setdata(arr1);
        setdata1(arr2);

        // product holds two groups here, so each level's value list ends up with two entries.
        product.add(arr1);
        product.add(arr2);

        //获得品牌
        for (int i = 0; i < mLevel.size(); i++) {
            XiaoHaiBean xiaoHaiBean = new XiaoHaiBean();
            xiaoHaiBean.setName(mLevel.get(i));
            mList.add(xiaoHaiBean);
        }


        // Transposes product: for level i the list takes entry i of every group. For example,
        // level 0 (手机) receives [手机1, 手机2], one value per group.
        for (int i = 0; i < mLevel.size(); i++) {
            List<String> list = new ArrayList<>();
            for (int j = 0; j < product.size(); j++) {
                list.add(product.get(j).get(i).getValue());
            }
            mList.get(i).setValue(list);
        }
        System.out.println(mList.toString());

    }

    /**
     * Appends three Data entries to the given list in the same name order as mLevel, with values
     * ending in 1.
     */
    private static void setdata(List<Data> arr1) {
        Data data = new Data();
        data.setName("手机");
        data.setValue("手机1");
        arr1.add(data);

        Data data1 = new Data();
        data1.setName("电脑");
        data1.setValue("电脑1");
        arr1.add(data1);

        Data data2 = new Data();
        data2.setName("照相");
        data2.setValue("照相1");
        arr1.add(data2);
    }

    private static void setdata1(List<Data> arr1) {
        Data data = new Data();
        data.setName("手机");
        data.setValue("手机2");
        arr1.add(data);

        Data data1 = new Data();
        data1.setName("电脑");
        data1.setValue("电脑2");
        arr1.add(data1);

        Data data2 = new Data();
        data2.setName("照相");
        data2.setValue("照相2");
        arr1.add(data2);
    }

    private static void setdata2(List<Data> arr1) {
        Data data = new Data();
        data.setName("手机");
        data.setValue("手机3");
        arr1.add(data);

        Data data1 = new Data();
        data1.setName("电脑");
        data1.setValue("电脑3");
        arr1.add(data1);

        Data data2 = new Data();
        data2.setName("照相");
        data2.setValue("照相3");
        arr1.add(data2);
    }

    private static void setdata3(List<Data> arr1) {
        Data data = new Data();
        data.setName("手机");
        data.setValue("手机4");
        arr1.add(data);

        Data data1 = new Data();
        data1.setName("电脑");
        data1.setValue("电脑4");
        arr1.add(data1);

        Data data2 = new Data();
        data2.setName("照相");
        data2.setValue("照相4");
        arr1.add(data2);
    }

    private static void setdata4(List<Data> arr1) {
        Data data = new Data();
        data.setName("手机");
        data.setValue("手机5");
        arr1.add(data);

        Data data1 = new Data();
        data1.setName("电脑");
        data1.setValue("电脑5");
        arr1.add(data1);

        Data data2 = new Data();
        data2.setName("照相");
        data2.setValue("照相5");
        arr1.add(data2);
    }


    public static class Test {
        public static void main(String[] args) {
            List<Integer> notMoveIndexes = new ArrayList<>();
            List<Integer> moveIndexes = new ArrayList<>();
            notMoveIndexes.add(1);
        notMoveIndexes.add(3);
            Set<Integer> moveSet = new HashSet<>();
            // With an empty list nothing is collected, and the printed set is [].
            if (notMoveIndexes.size() != 0) {
//找到要移动的数字
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < notMoveIndexes.size(); j++) {
                        if (!notMoveIndexes.contains(i)) {
                            moveSet.add(i);
                        } else {
                            moveIndexes.add(j);
                        }
                    }
                }

            }
            System.out.print(moveSet.toString());
        }


    }
}
