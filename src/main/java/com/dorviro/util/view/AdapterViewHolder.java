package com.dorviro.util.view;

/**
 * view的持有者，绑定View的xml布局的元素。通过View的tag来实现持有的引用。各个Adapter使用View的tag时，都是通过不同的ViewHodler，因此理论上此接口
 * 的实现，基本上只会在一个Adapter中使用，外部方法一般不接触此接口
 *
 * The view dataHolder interface to bind all the xml layout element in view
 * the instances of dataHolder is refered in view tag
 */
public interface AdapterViewHolder {
}
