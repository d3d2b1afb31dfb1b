/*
 * Stores class members so that each user appears at most once per class.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.gen.CustomClazzMemberDTODao;

import org.greenrobot.greendao.AbstractDao;

public class CustomClazzMemberService extends BaseFunction<CustomClazzMemberDTO, Long> {
    public CustomClazzMemberService(AbstractDao dao) {
        super(dao);
    }

    public void insertT(CustomClazzMemberDTO customClazzMemberDTO) {
        // Looks up an existing row with the same userId and classId before writing.
        CustomClazzMemberDTO member = getCustomClazzMemberDTO(customClazzMemberDTO);
        if (member == null) {
            insert(customClazzMemberDTO);
        } else {
            // Copying the stored id onto the incoming object makes the upsert replace that row
            // instead of adding a duplicate.
            customClazzMemberDTO.setId(member.getId());
            insertOrUpdate(customClazzMemberDTO);
        }
    }

    public CustomClazzMemberDTO getCustomClazzMemberDTO(CustomClazzMemberDTO customClazzMemberDTO) {
        // unique throws if the table already holds two rows for the same user and class.
        return mDao.queryBuilder().where(CustomClazzMemberDTODao.Properties.UserId.eq(customClazzMemberDTO.getUserId()),
                CustomClazzMemberDTODao.Properties.ClassId.eq(customClazzMemberDTO.getClassId())).unique();
    }
}
