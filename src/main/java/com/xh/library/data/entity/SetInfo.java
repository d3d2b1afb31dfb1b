package com.xh.library.data.entity;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(active = true, nameInDb="book_set_info")
public class SetInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	@Id(autoincrement = true)
    private Long id;
    @Property(nameInDb="subjects")
    private long subjects;//1作业计算 2精准逐空
    @Property(nameInDb="type")
    private long type;
    @Property(nameInDb="config_item")
    private String configItem;//序列化的实际json内容
    
    public SetInfo(Long id,long subjects,long type,String configItem){
    	this.id=id;
    	this.subjects=subjects;
    	this.type=type;
    	this.configItem=configItem;
    	
    }
    
    @Generated
    public SetInfo() {
    }
    
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}

	public long getSubjects() {
		return subjects;
	}

	public void setSubjects(long subjects) {
		this.subjects = subjects;
	}


	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}
	public String getConfigItem() {
		return configItem;
	}
	public void setConfigItem(String configItem) {
		this.configItem = configItem;
	}
}
